// Stand-in for androidx.databinding.DataBindingComponent, the interface the data binding compiler
// generates for each app (not generated here: there is no data binding compiler in this build).
// InventoryItemBindingImpl only names it as the type of its bindingComponent argument.
package androidx.databinding;

public interface DataBindingComponent {
}
