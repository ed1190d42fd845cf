// Stand-in for the app's backend (not available): the paths of the card screens.
package backend;

final class CardRoutes {

	static void register(Backend b) {
	}
}
