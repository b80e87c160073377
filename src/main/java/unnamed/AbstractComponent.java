/*
 * Declares the factories each component must supply: a task scheduler, an event handler built from
 * a listener and rules, and its state.
 */
package unnamed;

public abstract class AbstractComponent implements SchedulerProvider<ScheduledTask> {

    @Override
    public abstract TaskScheduler<ScheduledTask> createScheduler();

    public abstract EventHandler createHandler(SentListener sentListener, HandlerRules rules);

    public abstract ComponentState createState();
}
