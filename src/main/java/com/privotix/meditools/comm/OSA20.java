package com.privotix.meditools.comm;

/**
 * Treiber fuer die Hauptkomponenten des OSA 2.
 */
public class OSA20 extends OSA30 {
    
    // Konstruktoren----------------------------------------------------------------------------
    /**
     * Konstruktor.
     */
    public OSA20() {
        // Uses the OSA 3 protocol unchanged; only the driver name differs from OSA30.
        super("OSA 2.0 Driver v1.0", new OSA30Protocol());
    }
    
    /**
     * Konstruktor.
     */
    public OSA20(PortConnector connector) {
        // Same as above, but bound to the given port connector.
        super("OSA 2.0 Driver v1.0", new OSA30Protocol(), connector);
    }
    
    /**
     * Gibt das Protocol Objekt zurueck.
     *
     * @return Das Protocol Objekt
     */
    private OSA30Protocol protocol() {
        return (OSA30Protocol) super.getProtocol();
    }
    
}
