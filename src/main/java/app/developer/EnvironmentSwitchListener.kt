/*
 * Handles the environment list choice by pairing a fixed host with an IM key from environmentKeys
 * and opening the switch warning.
 */
package app.developer

import android.content.DialogInterface
import d.k.a.k.a_2

internal class EnvironmentSwitchListener(private val controller: DevelopConsoleController) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        a_2.a(dialog, which)
        // which picks a key of environmentKeys by position, so 0 gives "test", 1 "dev02" and 2
        // "qa". The hard-coded host in each branch must follow that order, and any other which
        // does nothing.
        when (which) {
            0 ->                 DevelopConsoleController.showSwitchWarning(
                controller,
                "api-test.vendor.example",
                DevelopConsoleController.environmentKeys[DevelopConsoleController.environmentKeys.keys.toTypedArray().get(
                    which
                )]!!
            )

            1 ->                 DevelopConsoleController.showSwitchWarning(
                controller,
                "api.dev02.partner.example",
                DevelopConsoleController.environmentKeys[DevelopConsoleController.environmentKeys.keys.toTypedArray().get(
                    which
                )]!!
            )

            2 ->                 DevelopConsoleController.showSwitchWarning(
                controller,
                "api-qa.vendor.example",
                DevelopConsoleController.environmentKeys[DevelopConsoleController.environmentKeys.keys.toTypedArray().get(
                    which
                )]!!
            )
        }
    }
}
