package holders;

/** The same pair as common.Pair, under the name the camera code uses. */
public class PairHolder extends common.Pair {
    public PairHolder(Object first, Object second) {
        super(first, second);
    }
}
