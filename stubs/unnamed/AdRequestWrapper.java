// Stand-in for an ads SDK internal type used by AdRenderLoader (decompiled outside code).
package unnamed;
public class AdRequestWrapper { public AdRequestWrapper(AdRenderProxy p) {} }
