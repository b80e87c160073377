// Stand-in for a Play services internal type used by AbstractComponent, ScheduledTask.
package unnamed;
public interface TaskScheduler<T> {}
