// Stand-in for the lifecycle view-model base class under its shrunk name, which no served artifact has.
package androidx.lifecycle;

public abstract class x0_2 {
}
