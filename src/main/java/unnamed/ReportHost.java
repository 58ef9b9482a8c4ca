package unnamed;

/** A report screen that hosts report blocks (the renders' host, as some of them name it). */
public interface ReportHost extends ReportEventHandler {
}
