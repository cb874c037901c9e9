// Stand-in for BlurView (com.eightbitlab:blurview), which no registry here serves: only the members
// the app calls (see BlurView).
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
