package app.network;

import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinCreateRedemptionModel;
import no.ixbevan.renvoria.android.data.model.teltalin.TeltaLinModel;
import no.ixbevan.renvoria.android.data.model.studentpass.TeltaLinRequestModel;

import u10.f_2;
import u10.o_2;
import u10.a_2;
import u10.s_2;
import u10.k_2;
import ti.d_2;

/**
 * Student pass endpoints are all keyed by user id and share the same call label.
 */
public interface StudentPassApi {

    @k_2("CALL: StudentPass")
    @o_2("feature_coupons/users/{userId}/student_pass/token")
    Object createStudentPassToken(
        @s_2("userId") final String userId,
        @a_2 final TeltaLinRequestModel teltaLinRequestModel,
        d_2<? super TeltaLinCreateRedemptionModel> continuation
    );

    /**
     * The token from createStudentPassToken is redeemed by placing it in the path.
     */
    @k_2("CALL: StudentPass")
    @o_2("feature_coupons/users/{userId}/student_pass/redeem/token/{token}")
    Object redeemStudentPassToken(
        @s_2("userId") final String userId,
        @s_2("token") final String token,
        d_2<? super TeltaLinCreateRedemptionModel> continuation
    );

    @f_2("feature_coupons/users/{userId}/student_pass")
    @k_2("CALL: StudentPass")
    Object getStudentPass(
        @s_2("userId") final String userId,
        d_2<? super TeltaLinModel> continuation
    );
}
