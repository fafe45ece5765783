package app.resources;

/**
 * The rating prompt's state as stored in tbl_system: the launch count, the reminder type (the
 * option picked in the prompt; from 2 on no prompt appears) and the app version it belongs to.
 */
public class ModeDialog {

    public int launches;
    public int reminderType;
    public String version;

    public ModeDialog(int launches, int reminderType, String version) {
        this.launches = launches;
        this.reminderType = reminderType;
        this.version = version;
    }
}
