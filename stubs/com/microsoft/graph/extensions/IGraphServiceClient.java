// Stand-in for the Microsoft Graph SDK's IGraphServiceClient.
package com.microsoft.graph.extensions;

public interface IGraphServiceClient {
    IUserRequestBuilder getMe();
}
