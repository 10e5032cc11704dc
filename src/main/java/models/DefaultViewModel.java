package models;

/**
 * The view model built when no other applies.
 */
public final class DefaultViewModel extends androidx.lifecycle.ViewModel {
}
