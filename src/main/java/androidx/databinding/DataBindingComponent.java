package androidx.databinding;

// Stand-in for the interface the data-binding compiler generates; no binding adapters need a component.
public interface DataBindingComponent {
}
