// Stand-in for the lifecycle view-model factory under its shrunk name, which no served artifact has.
package androidx.lifecycle;

public interface a1_2 {
    x0_2 a(Class cls);
}
