/*
 * A shared singleton whose only override ignores its argument entirely.
 */
package app.latency

object NoopLogger : s.a.a.a {
    override fun a(str: String?) {
    }
}
