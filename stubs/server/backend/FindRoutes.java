// Stand-in for the app's backend (not available): the paths of the find screens.
package backend;

final class FindRoutes {

	static void register(Backend b) {
	}
}
