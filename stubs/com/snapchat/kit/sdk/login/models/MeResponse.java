// Stands for Snap Login Kit's GraphQL user data answer (named graphql.MeResponse in the code), which is not
// served. The app reads none of its fields.
package com.snapchat.kit.sdk.login.models;

public class MeResponse {
}
