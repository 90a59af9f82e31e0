// Stand-in for the obfuscated library class s.a.a.d_2 (matches no served library): runs a task on a background thread.
package s.a.a;

public class d_2 {
    private d_2() {
    }

    public static void a(Runnable runnable) {
        Thread thread = new Thread(runnable, "s.a.a.d_2");
        thread.setDaemon(true);
        thread.start();
    }
}
