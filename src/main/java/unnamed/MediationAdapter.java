package unnamed;

/**
 * A mediated ad network's adapter, as the mediation service knows it.
 */
public interface MediationAdapter {
}
