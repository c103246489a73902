// Stand-in for androidx.databinding.DataBindingComponent, the interface that the data-binding
// compiler generates in each app (the served runtime refers to it but does not ship it). This
// app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
