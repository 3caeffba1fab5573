// Stand-in for the BidMachine SDK (io.bidmachine.AdRequestParameters): the parameters of an ad request, type only.
package io.bidmachine;

public class AdRequestParameters {
}
