package com.cydanex.ssrclient.common

import android.content.Context
import f.b.a.e_2
import f.b.a.f_2
import f.b.a.j_2
import f.b.a.r.a
import thor.vpn.free.secure.proxy.R

class MyAppGlideModel : a() {

    override fun a(context: Context, builder: f_2) {
        // The parent's setup runs first, so the settings below are applied after it.
        super.a(context, builder)
        builder.c(f.b.a.p.n.b0.f_2(context, f.e.a.a.t.k()))

        // Default placeholder shown while images load
        val requestOptions = f.b.a.t.f_2.f0(R.drawable.ic_refresh)
        builder.b(requestOptions)
    }

    /**
     * This only delegates to the parent and adds nothing of its own.
     */
    override fun b(context: Context, glide: e_2, registry: j_2) {
        super.b(context, glide, registry)
    }

    override fun c(): Boolean {
        return super.c()
    }
}
