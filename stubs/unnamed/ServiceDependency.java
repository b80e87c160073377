// Stand-in for a Play services internal type used by ContextServiceFactory.
package unnamed;
public class ServiceDependency {}
