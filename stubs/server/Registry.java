// Part of the API stand-in (see ApiServer): the one list of endpoint classes, one per domain. A new
// domain is a class extending Api with its own register(routes), added here with one line.
package server;

final class Registry {
    private Registry() {
    }

    static void registerAll(Routes routes) {
        new AccountApi().register(routes);
        new HomeApi().register(routes);
        new StudyApi().register(routes);
        new ContentApi().register(routes);
        new RhythmApi().register(routes);
        new VipApi().register(routes);
        new MallApi().register(routes);
        new LiveApi().register(routes);
        new ExamApi().register(routes);
        new MsgApi().register(routes);
        new TeacherApi().register(routes);
    }
}
