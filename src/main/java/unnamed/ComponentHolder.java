/*
 * Creates a ComponentImpl bound to this holder on the first getComponent call, then keeps
 * returning that instance.
 */
package unnamed;

public class ComponentHolder implements ComponentProvider {

    public ComponentImpl component = null;

    @Override
    public Component getComponent() {
        if (component == null) {
            component = new ComponentImpl(this);
        }

        return component;
    }

}
