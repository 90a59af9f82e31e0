/*
 * Holds one method that always throws NullPointerException.
 */
package app.network2

class Placeholder {
  fun fail() {
    throw NullPointerException()
  }
}
