package androidx.databinding;

/**
 * The app's binding component, generated per app by the databinding compiler. No binding adapter
 * here needs an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
