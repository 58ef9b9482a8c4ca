package unnamed;

import androidx.activity.result.contract.ActivityResultContracts;

/** Picks one picture of a given type ("image/*"): the result's data is its content address. */
public class PickImageContract extends ActivityResultContracts.GetContent {
}
