/*
 * Acts on a USB device popup's confirm button by its text. firstLabel turns auto start off, stops
 * MIDI listening and resets the play buttons. secondLabel stores the chosen device, turns auto
 * start on and calls callStopMidi.
 */
package mcom.jduo.note.act

import android.hardware.usb.UsbDevice
import com.valtarex.rhythm.view.UsbDevicePopup

class DeviceSelectHandler(
    private val firstLabel: String,
    private val activity: RhythmAct,
    private val secondLabel: String
) : UsbDevicePopup.OnConfirmListener {

    override fun onConfirm(
        btnText: String?,
        device: UsbDevice?,
        dialog: UsbDevicePopup
    ) {
        // Plain string equality decides the branch. A null or unmatched btnText does nothing, and
        // if both labels are equal only this branch runs.
        if (btnText == firstLabel) {

            activity.midiPresenter.setAutoStart(false)
            RhythmAct.stopMidiListeningFrom(activity)

            RhythmAct.resetPlayButtonsFrom(activity)

        } else if (btnText == secondLabel) {

            activity.midiPresenter.setDevice(device)
            activity.midiPresenter.setAutoStart(true)
            RhythmAct.callStopMidi(activity)
        }
    }
}
