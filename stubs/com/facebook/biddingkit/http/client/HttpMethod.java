// Stand-in for Facebook BiddingKit's HTTP method enum (com.facebook.biddingkit.http.client.HttpMethod).
package com.facebook.biddingkit.http.client;

public enum HttpMethod {
    GET,
    POST
}
