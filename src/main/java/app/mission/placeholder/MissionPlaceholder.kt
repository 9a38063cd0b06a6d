package app.mission.placeholder

//占位
class MissionPlaceholder
