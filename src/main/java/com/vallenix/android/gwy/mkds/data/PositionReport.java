package com.vallenix.android.gwy.mkds.data;

/** Where the user stands among the candidates of the position they enrolled for in a mock exam. */
public class PositionReport extends JamPositionReport {
}
