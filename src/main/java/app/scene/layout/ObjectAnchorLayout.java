/*
 * Computes a fixed set of tile positions around an origin point, in one of two orientations, and
 * finds the game object on each tile that offers an expected action. The constructor derives every
 * position once from origin and the mirrored flag. The finder methods then query TileObjects at
 * those tiles, filtering by action names read from a static array. That array is filled by the
 * static initializer before any instance can exist, so every finder can rely on its ten entries.
 * findNearest combines two finders with the local player's location.
 */
package app.scene.layout;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public class ObjectAnchorLayout {
    /**
     * Ten action names at indices 0 to 9; each finder reads fixed indices, so reordering the
     * assignments in initActions changes which object each tile matches.
     */
    private static String[] actions;

    /**
     * Set once in the constructor and never changed afterwards; diagonal is always origin shifted
     * by +1 on both axes, whichever orientation is chosen.
     */
    private final WorldPoint leftFront, leftBack, leftEdge, leftFar, frontEdge, rightMid, rearEdge, farCorner, origin, diagonal, tail, anchor;

    private final boolean mirrored;

    static {
        // Runs when the class loads, so actions is filled before any constructor or finder call
        // can read it.
        ObjectAnchorLayout.initActions();
    }

    public ObjectAnchorLayout(WorldPoint origin, WorldPoint anchor, boolean mirrored) {
        this.origin = origin;
        this.diagonal = origin.dx(1).dy(1);
        this.anchor = anchor.getWorldLocation();
        this.mirrored = mirrored;
        // isSet turns mirrored into 1 or 0, so this branch runs exactly when mirrored is true. For
        // example, origin (3200,3200) unmirrored gives leftFront (3203,3201) and tail (3198,3203),
        // while mirrored gives (3197,3199) and (3202,3197). The first six offsets are exact
        // negations between the branches, but rearEdge and farCorner are not: (8,15) against
        // (-15,-13), and (3,21) against (-23,-19).
        if (ObjectAnchorLayout.isSet(mirrored ? 1 : 0)) {
            leftFront  = origin.dx(-3).dy(-1);
            leftBack   = origin.dx(-3).dy(-2);
            leftEdge   = origin.dx(-3).dy(-5);
            leftFar    = origin.dx(-3).dy(-6);
            frontEdge  = origin.dx(-2).dy(-7);
            rightMid   = origin.dx(0).dy(-3);
            rearEdge   = origin.dx(8).dy(15);
            farCorner  = origin.dx(3).dy(21);
            // Must follow the rightMid assignment, because a blank final field cannot be read
            // before it is definitely assigned.
            tail       = rightMid.dx(2);
        } else {
            leftFront  = origin.dx(3).dy(1);
            leftBack   = origin.dx(3).dy(2);
            leftEdge   = origin.dx(3).dy(5);
            leftFar    = origin.dx(3).dy(6);
            frontEdge  = origin.dx(2).dy(7);
            rightMid   = origin.dx(0).dy(3);
            rearEdge   = origin.dx(-15).dy(-13);
            farCorner  = origin.dx(-23).dy(-19);
            tail       = rightMid.dx(-2);
        }
    }

    public WorldPoint getLeftFront(){ return leftFront; }

    public WorldPoint getLeftBack(){ return leftBack; }

    public WorldPoint getLeftEdge(){ return leftEdge; }

    public WorldPoint getLeftFar(){ return leftFar; }

    public WorldPoint getFrontEdge(){ return frontEdge; }

    public WorldPoint getRightMid(){ return rightMid; }

    public WorldPoint getRearEdge(){ return rearEdge; }

    public WorldPoint getFarCorner(){ return farCorner; }

    public WorldPoint getOrigin(){ return origin; }

    public WorldPoint getAnchor(){ return anchor; }

    public WorldPoint getDiagonal(){ return diagonal; }

    public boolean isMirrored(){ return mirrored; }

    public TileObject findAtLeftFront() {
        // Returns the first object on the leftFront tile whose actions include actions[9], or null
        // when no object there matches.
        return TileObjects.getFirstAt(leftFront, (o) -> o.hasAction(new String[] { ObjectAnchorLayout.actions[9] }));

    }

    public TileObject findAtLeftBack() {
        return TileObjects.getFirstAt(leftBack, (o) -> o.hasAction(new String[] { ObjectAnchorLayout.actions[8] }));

    }

    public TileObject findAtLeftEdge() {
        return TileObjects.getFirstAt(leftEdge, (o) -> o.hasAction(new String[] { ObjectAnchorLayout.actions[7] }));

    }

    public TileObject findAtLeftFar() {
        return TileObjects.getFirstAt(leftFar, (o) -> o.hasAction(new String[] { ObjectAnchorLayout.actions[6] }));

    }

    public TileObject findAtFrontEdge() {
        return TileObjects.getFirstAt(frontEdge, (o) -> o.hasAction(new String[] { ObjectAnchorLayout.actions[5] }));
    }

    public TileObject findAtRightMid() {
        // Passes two action names in one hasAction call, unlike the single-name finders above;
        // findAtRearEdge does the same.
        return TileObjects.getFirstAt(rightMid, (o) ->
                o.hasAction(new String[] { ObjectAnchorLayout.actions[3], ObjectAnchorLayout.actions[4] })
        );
    }

    public TileObject findAtRearEdge() {
        return TileObjects.getFirstAt(rearEdge, (o) -> o.hasAction(new String[] { ObjectAnchorLayout.actions[1], ObjectAnchorLayout.actions[2] }));
    }

    public TileObject findAtFarCorner() {
        return TileObjects.getFirstAt(farCorner, (o) -> o.hasAction(new String[] { ObjectAnchorLayout.actions[0] }));
    }

    // Picks whichever of the right-mid and rear-edge objects is closer to the local player.
    public TileObject findNearest() {
        TileObject rightMid = findAtRightMid();
        TileObject rearEdge = findAtRearEdge();
        // When both objects exist, the one strictly closer to the player wins, so a tie returns
        // rearEdge. When rightMid is missing, the last branch returns rearEdge, which is null if
        // neither tile has a match, so callers must check for null.
        if (ObjectAnchorLayout.isPresent(rightMid) && ObjectAnchorLayout.isPresent(rearEdge)) {
            if (ObjectAnchorLayout.isLess(
                    rightMid.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()),
                    rearEdge.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation()))) {
                return rightMid;
            } else {
                return rearEdge;
            }
        } else if (ObjectAnchorLayout.isPresent(rightMid)) {
            return rightMid;
        } else {
            return rearEdge;
        }
    }

    public WorldPoint getTail() {
        return tail;
    }

    // Action names are stored encoded and decoded once when the class loads.
    private static void initActions() {
        (ObjectAnchorLayout.actions = new String[10])[0] = ObjectAnchorLayout.decryptDes("", "");
        ObjectAnchorLayout.actions[1] = ObjectAnchorLayout.decryptDes("", "");
        ObjectAnchorLayout.actions[2] = ObjectAnchorLayout.decrypt("", "");
        ObjectAnchorLayout.actions[3] = ObjectAnchorLayout.decrypt("", "");
        ObjectAnchorLayout.actions[4] = ObjectAnchorLayout.decryptDes("", "");
        ObjectAnchorLayout.actions[5] = ObjectAnchorLayout.decryptDes("", "");
        ObjectAnchorLayout.actions[6] = ObjectAnchorLayout.decryptDes("", "");
        ObjectAnchorLayout.actions[7] = ObjectAnchorLayout.decodeXor("", "");
        ObjectAnchorLayout.actions[8] = ObjectAnchorLayout.decryptDes("", "");
        ObjectAnchorLayout.actions[9] = ObjectAnchorLayout.decodeXor("", "");
    }

    private static String decodeXor(String s, String s2) {
        // Base64-decodes the first argument to UTF-8 text before applying the key.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = 0;
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = 0;
        while (ObjectAnchorLayout.isLess(i, length)) {
            final char c = charArray2[i];
            // Key characters repeat cyclically through n modulo the key length; a 5-character text
            // with a 2-character key uses key indices 0,1,0,1,0. n and i always advance together.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static String decrypt(final String s, final String s2) {
        try {
            // Hashes the key string with MessageDigest and uses the digest bytes as the secret
            // key, then decrypts the Base64-decoded first argument and reads the result as UTF-8.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure in digest lookup, cipher setup or decryption is printed and yields null,
            // and that null is what gets stored in actions.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // The digest is cut to its first 8 bytes because a DES key is 8 bytes long.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isSet(final int n) {
        return n != 0;
    }

    private static boolean isPresent(final Object o) {
        return o != null;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}
