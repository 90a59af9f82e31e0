// Stand-in for the obfuscated library interface s.a.a.b (matches no served library): a marker for a started task.
package s.a.a;

public interface b {
}
