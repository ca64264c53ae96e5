package app.network2;

import no.ixbevan.renvoria.android.restapi.models.AuthenticationModel;
import no.ixbevan.renvoria.android.restapi.models.OAuthTokenResponseModel;
import no.ixbevan.renvoria.android.restapi.models.StubUserModel;

import r10.b_2;
import u10.a_2;
import u10.c_2;
import u10.e_2;
import u10.f_2;
import u10.i_2;
import u10.o_2;
import u10.t_2;
import u10.y_2;

/**
 * Account and OAuth endpoints. The token, revoke and logout calls send form-encoded fields, while
 * stub creation and SSO pass their values as query parameters.
 */
public interface AccountApi {

    @o_2("oauth2/token")
    @e_2
    b_2<OAuthTokenResponseModel> exchangeAuthCode(@c_2("grant_type") String grantType, @c_2("code") String authCode, @c_2(value = "redirect_uri", encoded = true) String redirectUri, @c_2("client_id") String clientId, @c_2("code_verifier") String codeVerifier);

    @o_2("oauth2/token")
    @e_2
    b_2<OAuthTokenResponseModel> refreshToken(@c_2("grant_type") String grantType, @c_2("refresh_token") String refreshToken, @c_2("client_id") String clientId);

    @o_2("oauth2/revoke")
    @e_2
    b_2<Void> revokeToken(@c_2("client_id") String clientId, @c_2("token") String token, @c_2("token_type_hint") String tokenHint, @c_2("device_secret") String deviceSecret);

    @o_2("oauth2/logout")
    @e_2
    b_2<Void> logout(@c_2("id_token_hint") String idToken, @c_2("device_secret") String deviceSecret);

    /**
     * The stub user goes in the body, and the PKCE challenge and state travel in the query string.
     */
    @o_2("users/stub")
    b_2<AuthenticationModel> createStubUser(@a_2 StubUserModel stubUserModel, @t_2("client_id") String clientId, @t_2(value = "redirect_uri", encoded = true) String redirectUri, @t_2("response_type") String responseType, @t_2("scope") String scope, @t_2("state") String state, @t_2("code_challenge") String codeChallenge, @t_2("code_challenge_method") String codeChallengeMethod);

    @o_2("authenticate/sso?force_redirect=true")
    b_2<Void> authenticateSso(@t_2("code") String authCode, @t_2("client_id") String clientId, @t_2("scope") String scope, @t_2("response_type") String responseType, @t_2("code_challenge_method") String codeChallengeMethod,
                              @t_2("code_challenge") String codeChallenge, @t_2("state") String state, @t_2("redirect_uri") String redirectUri);

    /**
     * Fetches an absolute URL and sends the session cookie explicitly in the Cookie header.
     */
    @f_2
    b_2<Void> fetchSession(@y_2 String url, @i_2("Cookie") String apiSessionCookie);

}
