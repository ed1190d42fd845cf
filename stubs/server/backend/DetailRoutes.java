// Stand-in for the app's backend (not available): the paths of the detail screens.
package backend;

final class DetailRoutes {

	static void register(Backend b) {
	}
}
