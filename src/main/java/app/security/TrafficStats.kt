/*
 * Tracks cumulative receive and transmit byte totals and turns them into per-second rates.
 * setTotals records new totals and sets dirty only when a value changes. updateRates, when called
 * periodically, recomputes the rates from the change since its last recomputation, or zeroes them
 * when nothing changed, and reports whether anything moved. reset zeroes everything and forces the
 * next update to recompute.
 */
package app.security

import android.icu.text.DecimalFormat
import android.os.Build

object TrafficStats {

    /**
     * ICU's @@@ pattern shows exactly three significant digits, so 1234.5 formats as 1230 and 1.5
     * as 1.50.
     */
    val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) DecimalFormat("@@@") else java.text.DecimalFormat("@@@")

    /**
     * Zero at start, so the first updateRates divides by the whole current epoch time and yields
     * rates near zero.
     */
    private var lastTime = 0L

    var txRate = 0L
        private set

    var rxRate = 0L
        private set

    var txTotal = 0L
        private set

    var rxTotal = 0L
        private set

    private var lastTxTotal = 0L
        get

    private var lastRxTotal = 0L
        get

    /**
     * Volatile so that a setTotals on one thread is seen by updateRates on another.
     */
    @Volatile
    private var dirty = true
        get
        set

    /**
     * Mark all the stats records to dirty to force the update.
     */
    fun reset() {
        txRate = 0
        rxRate = 0
        rxTotal = 0
        txTotal = 0
        // Zeroing the last totals means the first rate after a reset counts the whole new total as
        // fresh traffic.
        lastRxTotal = 0
        lastTxTotal = 0
        dirty = true
    }

    /**
     * Set up the traffic totals, detect changes in totals and set records dirty if any
     * changes are detected.
     */
    fun setTotals(rxTotal: Long, txTotal: Long) {
        if (this.rxTotal != rxTotal) {
            this.rxTotal = rxTotal
            dirty = true
        }
        if (this.txTotal != txTotal) {
            this.txTotal = txTotal
            dirty = true
        }
    }

    /**
     * Update the rates if the records are marked as dirty.
     */
    fun updateRates(): Boolean {
        var updated = false
        val time = System.currentTimeMillis()
        val delta = time - lastTime
        // Skipping a zero interval avoids dividing by zero and leaves lastTime unchanged for the
        // next call.
        if (delta != 0L) {
            if (dirty) { // 脏数据才重新计算，节约能源
                // Bytes per second: an rxTotal of 5000 and a lastRxTotal of 1000 over 2000 ms give
                // 4000 * 1000 / 2000 = 2000.
                rxRate = (rxTotal - lastRxTotal) * 1000 / delta
                updated = true
                txRate = (txTotal - lastTxTotal) * 1000 / delta
                updated = true
                lastRxTotal = rxTotal
                lastTxTotal = txTotal
                dirty = false
            } else { // 没有流量了，速率清零
                if (rxRate != 0L) {
                    rxRate = 0L
                    updated = true
                }
                if (txRate != 0L) {
                    txRate = 0L
                    updated = true
                }
            }
            lastTime = time
        }
        // True when a rate was recomputed or dropped to zero; false when the rates were already
        // zero and nothing changed.
        return updated
    }
}
