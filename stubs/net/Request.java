// Stand-in for the HTTP request type of an SDK piece (net.Request with its nested Response), used only as
// a parameter type by app.callback.ResponseCallback.
package net;

public class Request {
    public static class Response {
    }
}
