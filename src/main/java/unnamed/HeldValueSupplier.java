/*
 * Returns the holder's value field as it stands at each get call, reading it afresh every time.
 */
package unnamed;

public final class HeldValueSupplier implements ValueSupplier {
    public HeldValueSupplier(ValueHolder holder) {
        this.holder = holder;
    }

    public final Object get() {
        return this.holder.value;
    }

    public final ValueHolder holder;
}
