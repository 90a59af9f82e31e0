// Stand-in for the obfuscated library interface s.a.a.a (matches no served library): a logger taking one message.
package s.a.a;

public interface a {
    void a(String str);
}
