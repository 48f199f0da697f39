// Stand-in for dagger's Factory / javax.inject Provider (minified s3.b), which the app's build merged into
// app.glue.ChordChooserCallback (datatransport's SchedulerConfig provider): get = provide the value.
package s3;

public interface b_2 {
    Object get();
}
