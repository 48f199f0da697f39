// Stand-in for dagger's Factory / javax.inject Provider, which app.glue.ChordChooserCallback implements (as
// datatransport's SchedulerConfig provider): get = provide the value.
package s3;

public interface b_2 {
    Object get();
}
