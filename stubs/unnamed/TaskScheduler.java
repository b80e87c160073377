// Stand-in for a Play services internal type used by AbstractComponent, ScheduledTask (decompiled outside code).
package unnamed;
public interface TaskScheduler<T> {}
