package unnamed;

/**
 * The offerwall API of the mediation SDK.
 */
public interface OfferwallBase {
}
