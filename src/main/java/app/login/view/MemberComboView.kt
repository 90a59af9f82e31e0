/*
 * Extends BaseView with the callbacks a presenter uses to show member combos, an empty combo
 * state, or a single payment product.
 */
package app.login.view

import com.cydanex.ssrclient.mvp.model.MemberCombo
import com.cydanex.ssrclient.mvp.model.PayDataResponseModelProduct
import app.login.view.base.BaseView

interface MemberComboView : BaseView {
    fun showMemberCombos(combos: ArrayList<MemberCombo>)
    fun showEmptyCombos()
    fun showProduct(product: PayDataResponseModelProduct)
}
