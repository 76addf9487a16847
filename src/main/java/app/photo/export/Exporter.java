/*
 * Keeps the export step apart from any screen: export just calls the callback it was given, which
 * opens the final screen.
 */
package app.photo.export;

/**
 * Exports the edited picture by handing it to the callback's final screen.
 */
public class Exporter {

    public interface Callback {
        void openFinalActivity();
    }

    public Callback callback;

    public Exporter(Callback callback) {
        this.callback = callback;
    }

    public void export() {
        callback.openFinalActivity();
    }
}
