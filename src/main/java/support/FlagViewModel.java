package support;

/**
 * A view model that keeps one flag.
 */
public final class FlagViewModel extends androidx.lifecycle.ViewModel {
    public final boolean flag;

    public FlagViewModel(boolean flag) {
        this.flag = flag;
    }
}
