// Stand-in for the AppLovin MAX SDK (com.applovin.mediation.MaxError): a load or display error, type only.
package com.applovin.mediation;

public interface MaxError {
}
