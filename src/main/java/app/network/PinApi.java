package app.network;

import no.ixbevan.renvoria.android.data.model.VerifyPinCodeModel;
import u10.f_2;
import u10.s_2;
import u10.k_2;
import ti.d_2;

/**
 * The pin code is placed directly into the path.
 */
public interface PinApi {
    @k_2("CALL: getNativePin")
    @f_2("reserve/session/{pinCode}")
    Object getNativePin(
        @s_2("pinCode") final String pinCode,
        d_2<? super VerifyPinCodeModel> continuation
    );
}
