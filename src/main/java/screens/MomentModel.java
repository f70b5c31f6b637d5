/*
 * Owns one Moment; getMomentModel returns this same object.
 */
package screens;

/** The screen's model: so far only the moment it shows. */
public class MomentModel {
    public final rs.lib.mp.time.Moment moment = new rs.lib.mp.time.Moment();

    public MomentModel getMomentModel() { return this; }
}
