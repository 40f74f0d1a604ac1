// Stand-in for the data binding runtime's DataBindingComponent (the tree declares no binding adapters needing it).
package android.databinding;

public interface DataBindingComponent {
}
