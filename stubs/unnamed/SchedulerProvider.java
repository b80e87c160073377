// Stand-in for a Play services internal type used by AbstractComponent.
package unnamed;
public interface SchedulerProvider<T> { TaskScheduler<T> createScheduler(); }
